/*
 * Carries a dish-detail type count and three summed amounts, with Lombok generating the accessors.
 */
package com.pelvatix.data.model.preorder;

import lombok.Data;

@Data
public class DishesModel {

    private int dishesDetailTypeSum;
    private double dishesDetailAllSum;
    private double dishesDetailAllPriceSum;
    private double dishesDetailAllEstimatePriceSum;
}
