/*
 * One search entry; Name, Location, Price and JumpUrl default to empty strings.
 */
package com.qualerel.android.widget.search.entity;

public class SearchListObject {
    public String type;
    public String Id;
    public String Name = "";
    public String Location = "";
    public String Price = "";
    public String LocationId;
    public String JumpUrl = "";
}
