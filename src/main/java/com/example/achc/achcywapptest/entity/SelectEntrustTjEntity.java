package com.example.achc.achcywapptest.entity;

/**
 * 按条件查询委托单的应答，与SelectEntrustZtEntity同形
 */
public class SelectEntrustTjEntity extends SelectEntrustZtEntity {
}
