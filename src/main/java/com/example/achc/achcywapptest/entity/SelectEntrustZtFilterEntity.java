package com.example.achc.achcywapptest.entity;

/**
 * 筛选后的委托单列表，与SelectEntrustZtEntity同形
 */
public class SelectEntrustZtFilterEntity extends SelectEntrustZtEntity {
}
