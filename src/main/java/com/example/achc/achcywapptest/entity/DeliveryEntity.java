package com.example.achc.achcywapptest.entity;

/**
 * 预达地点，与YdddListEntity读同一个应答
 */
public class DeliveryEntity extends YdddListEntity {
}
