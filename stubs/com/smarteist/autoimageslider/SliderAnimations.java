// Stand-in for the autoimageslider library (see SliderViewAdapter): how one page turns into the
// next. The stand-in turns pages with the ViewPager's own slide.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    CUBEINROTATIONTRANSFORMATION
}
