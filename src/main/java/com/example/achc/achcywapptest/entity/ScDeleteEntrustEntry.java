/*
 * Declares no members of its own; everything it has comes from BaseEntity.
 */
package com.example.achc.achcywapptest.entity;

public class ScDeleteEntrustEntry extends BaseEntity {
}
