/*
 * Holds one node of a tree of picker choices: a string id, an int parent, a display name, a type,
 * and a list of child nodes. Its name is what both toString and getPickerViewText return, so it is
 * the text a picker shows.
 */
package com.zalterix.sdk.ui.pickerview.bean;

import java.util.ArrayList;

public class Children{

    private String pid;
    private int parent;
    private String name;
    private int type;
	private ArrayList<Children> children;

	public Children() {}

    public Children(String pid, int parent, String name) {
        this.pid = pid;
        this.parent = parent;
        this.name = name;
    }

    public Children(String pid, int parent, String name, ArrayList<Children> children) {
        this.pid = pid;
        this.parent = parent;
        this.name = name;
        this.children = children;
    }

    /**
     * getId and setId read and write the pid field.
     */
    public String getId() {
        return pid;
    }

    public void setId(String pid) {
        this.pid = pid;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

	/**
	 * Returns the held list itself, not a copy. It stays null unless set through the four-argument
	 * constructor or setAl.
	 */
	public ArrayList<Children> getAl() {
		return children;
	}

	public void setAl(ArrayList<Children> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getPickerViewText() {
		return name;
	}
}
