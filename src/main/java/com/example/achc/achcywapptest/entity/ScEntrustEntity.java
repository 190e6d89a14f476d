/*
 * Adds nothing to BaseEntity; it only gives this reply its own type.
 */
package com.example.achc.achcywapptest.entity;

public class ScEntrustEntity extends BaseEntity {
}
