/*
 * Declares one operation, reloadData, which takes no arguments and returns nothing.
 */
package com.norvivel.services;

public interface ExcelServiceInterface {

    void reloadData();
}
