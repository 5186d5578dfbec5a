/*
 * Plain Lombok bean with a generated no-arg constructor; each int stays 0 until its setter is
 * called.
 */
package com.pelvatix.data.model.order;

import java.io.Serializable;

/**
 * One table of a batch add-table request: the table and its adult and child counts.
 */
@lombok.Data
public class AddTableReqModel implements Serializable {
    private int people;
    private int childrenNum;
    private int tableID;
}
