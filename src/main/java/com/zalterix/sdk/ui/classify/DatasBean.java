/*
 * Plain data holder for one catalog directory entry: its id, its parent id and number, its display
 * name, a knowledge count and an optional carousel.
 */
package com.zalterix.sdk.ui.classify;

public class DatasBean {

	private String id;
	/**
	 * parentid and catalogno are typed Object, so callers must check the runtime type before using
	 * them.
	 */
	private Object parentid;
	private Object catalogno;
	private String catalogname;
	private int knowledgecount;
	/**
	 * The section views read the cover image URL from this field, and a null value hides the
	 * cover.
	 */
	private Carousel carousel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getParentid() {
		return parentid;
	}

	public void setParentid(Object parentid) {
		this.parentid = parentid;
	}

	public Object getCatalogno() {
		return catalogno;
	}

	public void setCatalogno(Object catalogno) {
		this.catalogno = catalogno;
	}

	public String getCatalogname() {
		return catalogname;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}

	public int getKnowledgecount() {
		return knowledgecount;
	}

	public void setKnowledgecount(int knowledgecount) {
		this.knowledgecount = knowledgecount;
	}

	public Carousel getCarousel() {
		return carousel;
	}

	public void setCarousel(Carousel carousel) {
		this.carousel = carousel;
	}
}
