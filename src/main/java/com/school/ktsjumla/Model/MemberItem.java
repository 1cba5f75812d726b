/*
 * Holds one staff member's name, role, phone, email and picture as plain strings, with only the
 * implicit no-argument constructor, so each value stays null until its setter runs.
 */
package com.school.ktsjumla.Model;

/**
 * One staff member of a "kts" department.
 */
public class MemberItem {

    /**
     * pic is text, not a drawable id as in Item.
     */
    private String name, role, phone, email, pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
