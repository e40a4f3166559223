/*
 * Keeps synthesizer settings as a fixed set of allowed parameter names plus a map of accepted
 * values, seeded with tts_thread_priority = "5". Setting a value checks the name first, then the
 * value's length, and stores the value only if both pass. The getter returns the map itself, so
 * callers see later changes.
 */
package com.baidu.speechsynthesizer.a;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class a_2 {    
	private HashMap b = new HashMap();
	Set a = new HashSet();

	public a_2(){
		// 允许设置的参数名
		 a.add("lan");
		 a.add("spd");
		 a.add("pit");
		 a.add("vol");
		 a.add("aue");
		 a.add("rate");
		 a.add("per");
		 a.add("num");
		 a.add("en");
		 a.add("sty");
		 a.add("bcg");
		 a.add("ter");
		 a.add("puc");
		 a.add("tts_thread_priority");
		 a.add("tts_vocoder_optimization");
		 a.add("sample_rate");
		 a.add("custom_synth");
		 a.add("open_xml");
		 // 默认参数值
		 b.put("tts_thread_priority", "5");
	}

	
	private boolean a(String key) {
		 return a.contains(key);
	}
	 
	/**
	 * Only values of one or two characters pass: "5" or "10" is accepted, but "" or "100" is not.
	 * A null value throws on length().
	 */
	private boolean b(String value) {
		 if (value.length() >0 && value.length() <=2 )
			 return true;
		 else
			 return false;
	}
	 
	// 返回0表示成功，1表示参数名无效，2表示参数值无效
	public int a(String key, String value) {
		 if (!a(key))
			 return 1;
		 if (!b(value))
			 return 2;
		 b.put(key, value);
		 return 0;
	 }
	
	public Map a() {
	    return b;
	}
 }
