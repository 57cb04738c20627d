package net.dravator.temple.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent of every web service reply, {"status":"success","data":[...]}: JsonParse fills
 * status and turns data into child entities (for a two-part "boke" reply, into two
 * CommentObjects). Only these two fields, each with a same-type public setter, so that
 * JsonParse can fill it.
 */
public class CommentObject {
	private String status = "";
	private List<Object> data = new ArrayList<Object>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Object> getData() {
		return data;
	}

	public void setData(List<Object> data) {
		this.data = data;
	}
}
