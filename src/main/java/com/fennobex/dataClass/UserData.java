/*
 * Holds the user's settings as one serializable record: an email, a favourite file name, a search
 * keyword and a patient counter; the email screen sets only the email before saving the record to
 * userInfo.dat.
 */
package com.fennobex.dataClass;

import java.io.Serializable;

//유저 정보 디테일 데이터 클래스
public class UserData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String email = "";// 사용자 이메일
	private String favfilename = "";// 즐겨찾기해당 파일명
	private String keyword = "";// 검색키워드
	/**
	 * Stored as the count plus one: a fresh record holds 1, and toString subtracts 1, so it prints
	 * 0.
	 */
	private int patientnumber = 1;// 즐겨찾기 추가한 전체 환자 수 + 1

	public String getEmail() {
		return email;
	}

	public String getFavfilename() {
		return favfilename;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getPatientnumber() {
		return patientnumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFavfilename(String filename) {
		this.favfilename = filename;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPatientnumber(int patientnumber) {
		this.patientnumber = patientnumber;
	}

	@Override
	public String toString() {
		return "사용자 메일 : " + email + "\n즐겨찾기해당 파일명 : " + favfilename
				+ "\n검색 키워드 : " + keyword + "\n즐겨찾기 추가한 전체 환자 수 : "
				+ (patientnumber - 1);
	}
}
