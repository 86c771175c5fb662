/*
 * Stand-in for the relocated fastjson (xjyb.com.alibaba.fastjson): hands on to com.alibaba:fastjson.
 */
package xjyb.com.alibaba.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
	private static final long serialVersionUID = 1L;
}
