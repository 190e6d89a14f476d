/*
 * Adds a colour string to the common code and msg fields.
 */
package com.example.achc.achcywapptest.entity;

public class CheckPassWordEntity extends BaseEntity {
    private String colour;

    public String getColour() {
        return colour;
    }
}
