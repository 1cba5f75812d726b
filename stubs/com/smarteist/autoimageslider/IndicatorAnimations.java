// Stand-in for the autoimageslider library (see SliderViewAdapter): how the page indicator moves.
// The stand-in's indicator changes colour without animating.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    SLIDE
}
