/*
 * Holds one page of a paged list; only list has a getter, so the paging counts are carried here
 * but never read.
 */
package com.chaos.customer.net.netbean;

/**
 * One page of a list answer {pageNum,pageSize,size,startRow,endRow,total,pages,list}.
 */
public class DataListBean<T> {
    int pageNum;
    int pageSize;
    int size;
    int startRow;
    int endRow;
    int total;
    int pages;
    T list;

    public T getList() {
        return list;
    }
}
