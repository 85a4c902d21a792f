package com.qualerel.android.widget.template.entity;

/**
 * A6类型Cell: A1 whose image tag shows its rank (mRank)
 */
public class CellEntityA6 extends CellEntityA1 {
}
