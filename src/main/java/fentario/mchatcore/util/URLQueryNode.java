/*
 * Holds one decoded key and value from a URL query string, parsed from "k=v" text or given
 * directly.
 */
package fentario.mchatcore.util;

import java.net.URLDecoder;

public class URLQueryNode {
	private String mKey = null;
	private String mValue = null;
	
	/**
	 * Splits at the first '=', so "a=b=c" gives key a and value "b=c", while "a=" and "a" give an
	 * empty value. Null or empty input gives two empty strings, and URLDecoder turns '+' into a
	 * space.
	 */
	public URLQueryNode(String queryNode) throws Exception {
		if (Util.isNullOrEmpty(queryNode)) {
			mKey = "";
			mValue = "";
			return;
		}
		
		int pos = queryNode.indexOf("=");
		if (pos >= 0) {
			mKey = URLDecoder.decode(queryNode.substring(0, pos), "UTF-8");
			if (pos + 1 < queryNode.length()) {
				mValue = URLDecoder.decode(queryNode.substring(pos+1), "UTF-8");
			} else {
				mValue = "";
			}
		} else {
			mKey = URLDecoder.decode(queryNode, "UTF-8");
			mValue = "";
		}
	}
	
	public URLQueryNode(String k, String v) {
		mKey = k;
		mValue = v;
	}
	
	public String getKey() {
		return mKey;
	}
	
	public String getValue() {
		return mValue;
	}
}
