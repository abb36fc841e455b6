/*
 * Lists of API base URLs; in both lists the reachable entry is loopback port 47301.
 */
package com.gardetor;

public class ProjectConfig {

	// API 서버 주소 (이 기기의 API 스탠드인 서버)
	public static final String[] SDK_PGMP_devApiHttpUrlList = { "http://127.0.0.1:47301" };

	// 47309 번은 응답하지 않는 주소, 다음 주소로 넘어간다
	public static final String[] SDK_PGMP_realApiRandomUrlList = { "http://127.0.0.1:47309", "http://127.0.0.1:47301" };

}
