/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.example.administrator.mojingquyou.model.bean.footprintBean;

public class FootprintMessageList {

}
