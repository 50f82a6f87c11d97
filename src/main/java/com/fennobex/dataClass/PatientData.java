/*
 * Holds one patient's record as a serializable bundle of strings: date, name, age, gender, height,
 * weights and condition, a favourite flag, two file names, and two parallel sets of nutrition
 * values, one for current weight and one, prefixed st, for standard weight. Each value is stored
 * as text exactly as a setter receives it, and nothing is parsed, checked or derived here, so
 * units and number formats are up to the caller. Every String field starts as "", so a fresh
 * instance prints and serializes empty values rather than null. MainActivity serializes a fresh
 * instance into temp.dat when userInfo.dat is missing.
 */
package com.fennobex.dataClass;

import java.io.Serializable;

//그래프 작성에 필요한 데이터 클래스
public class PatientData implements Serializable {
	/**
	 * Kept fixed so that instances serialized into strings stay readable later; changing it, or
	 * changing the fields incompatibly, makes previously stored strings fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive, so unlike the String fields it cannot be set to null; toString prints it as the
	 * word true or false.
	 */
	private boolean fav = false;// 즐겨찾기 옵션
	private String date = "";// 날짜
	private String name = "";// 이름
	private String age = "";// 나이
	private String gender = "";// 성별
	private String height = "";// 키
	private String weight = "";// 현재 체중
	private String stWeight = "";// 표준체중
	private String condition = "";// 상태값
	private String filename = "";// 이 환자를 식별시키는 고유 파일명
	private String ofilename = "";// 원본 파일명
	/**
	 * Fields from here to proteinMin are the current-weight set, and each has an st-prefixed
	 * counterpart below that holds the standard-weight value, e.g. heat pairs with stHeat and
	 * proteinMin with stProteinMin.
	 */
	private String heat = "";// 현재체중열량
	private String heat2 = "";// 현재체중 열량2
	private String nMax = "";// N최대치
	private String nMin = "";// N최소치
	private String npcMax = "";// NPC최대치
	private String npcMin = "";// NPC최소치
	private String npcnMax = "";// NPCN최대치
	private String npcnMin = "";// NPCN최소치
	private String proteinMax = "";// 단백질 최대치
	private String proteinMin = "";// 단백질 최소치
	private String stHeat = "";// 표준체중열량
	private String stHeat2 = "";// 표준체중 열량2
	private String stNMax = "";// N최대치
	private String stNMin = "";// N최소치
	private String stNpcMax = "";// NPC최대치
	private String stNpcMin = "";// NPC최소치
	private String stNpcnMax = "";// NPCN최대치
	private String stNpcnMin = "";// NPCN최소치
	private String stProteinMax = "";// 단백질 최대치
	private String stProteinMin = "";// 단백질 최소치

	public boolean getFav() {
		return fav;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getStWeight() {
		return stWeight;
	}

	public String getCondition() {
		return condition;
	}

	public String getFilename() {
		return filename;
	}
	public String getOfilename(){
		return ofilename;
		
	}

	public String getStHeat() {
		return stHeat;
	}

	public String getStHeat2() {
		return stHeat2;
	}

	public String getStNMax() {
		return stNMax;
	}

	public String getStNMin() {
		return stNMin;
	}

	public String getStNpcMax() {
		return stNpcMax;
	}

	public String getStNpcMin() {
		return stNpcMin;
	}

	public String getStNpcnMax() {
		return stNpcnMax;
	}

	public String getStNpcnMin() {
		return stNpcnMin;
	}

	public String getStProteinMax() {
		return stProteinMax;
	}

	public String getStProteinMin() {
		return stProteinMin;
	}

	/**** 현재 체중 그래프 데이터 ****/
	public String getHeat() {
		return heat;
	}

	public String getHeat2() {
		return heat2;
	}

	public String getNMax() {
		return nMax;
	}

	public String getNMin() {
		return nMin;
	}

	public String getNpcMax() {
		return npcMax;
	}

	public String getNpcMin() {
		return npcMin;
	}

	public String getNpcnMax() {
		return npcnMax;
	}

	public String getNpcnMin() {
		return npcnMin;
	}

	public String getProteinMax() {
		return proteinMax;
	}

	public String getProteinMin() {
		return proteinMin;
	}

	/**
	 * Setters store whatever reference they are given, with no check; passing null replaces the ""
	 * default, and toString then shows the text null for that field.
	 */
	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setStWeight(String stWeight) {
		this.stWeight = stWeight;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setOfilename(String ofilename){
		this.ofilename =ofilename;
		
	}

	public void setStHeat(String stHeat) {
		this.stHeat = stHeat;
	}

	public void setStHeat2(String stHeat2) {
		this.stHeat2 = stHeat2;
	}

	public void setStNMax(String stNMax) {
		this.stNMax = stNMax;
	}

	public void setStNMin(String stNMin) {
		this.stNMin = stNMin;
	}

	public void setStNpcMax(String stNpcMax) {
		this.stNpcMax = stNpcMax;
	}

	public void setStNpcMin(String stNpcMin) {
		this.stNpcMin = stNpcMin;
	}

	public void setStNpcnMax(String stNpcnMax) {
		this.stNpcnMax = stNpcnMax;
	}

	public void setStNpcnMin(String stNpcnMin) {
		this.stNpcnMin = stNpcnMin;
	}

	public void setStProteinMax(String stProteinMax) {
		this.stProteinMax = stProteinMax;
	}

	public void setStProteinMin(String stProteinMin) {
		this.stProteinMin = stProteinMin;
	}

	/**** 화면에 들어가는 그래프 데이터 ****/
	public void setHeat(String heat) {
		this.heat = heat;
	}

	public void setHeat2(String heat2) {
		this.heat2 = heat2;
	}

	public void setNMax(String nMax) {
		this.nMax = nMax;
	}

	public void setNMin(String nMin) {
		this.nMin = nMin;
	}

	public void setNpcMax(String npcMax) {
		this.npcMax = npcMax;
	}

	public void setNpcMin(String npcMin) {
		this.npcMin = npcMin;
	}

	public void setNpcnMax(String npcnMax) {
		this.npcnMax = npcnMax;
	}

	public void setNpcnMin(String npcnMin) {
		this.npcnMin = npcnMin;
	}

	public void setProteinMax(String proteinMax) {
		this.proteinMax = proteinMax;
	}

	public void setProteinMin(String proteinMin) {
		this.proteinMin = proteinMin;
	}

	/**
	 * Lists labelled lines in a fixed order: the favourite flag, the identity and body fields,
	 * then the current-weight set and the standard-weight set, each giving heat and heat2 followed
	 * by protein, NPC, N and NPC:N values with the minimum before the maximum.
	 */
	@Override
	public String toString() {
		String temp = "";
		if (fav)
			temp += "즐겨찾기 옵션 : true";
		else
			temp += "즐겨찾기 옵션 : false";
		// For a fresh instance the result starts "즐겨찾기 옵션 : false", then "\n날짜 : " with nothing
		// after the colon, and so on for every field, since each one is still "".
		return temp + "\n날짜 : " + date + "\n이름 : " + name + "\n나이 : " + age
				+ "\n성별 : " + gender + "\n키 : " + height + "\n현재체중 : " + weight
				+ "\n표준체중" + stWeight + "\n환자상태 : " + condition + "\n파일이름 : "
				+ filename + "\n원본 파일이름 : " + ofilename + "\n현재체중 열량 : " + heat
				+ "\n현재체중 열량2 ; " + heat2 + "\n단백질최소량 : " + proteinMin
				+ "\n단백질최대랑 : " + proteinMax + "\nNPC최소량 : " + npcMin
				+ "\nNPC최대량 : " + npcMax + "\nN최소량 : " + nMin + "\nN최대량 : "
				+ nMax + "\nNPC:N 최소량 : " + npcnMin + "\nNPC:N 최대량 : " + npcnMax
				+ "\n표준체중 열량 : " + stHeat + "\n표준체중 열량2 ; " + stHeat2
				+ "\n단백질최소량 : " + stProteinMin + "\n단백질최대랑 : " + stProteinMax
				+ "\nNPC최소량 : " + stNpcMin + "\nNPC최대량 : " + stNpcMax + "\nN최소량 : "
				+ stNMin + "\nN최대량 : " + stNMax + "\nNPC:N 최소량 : " + stNpcnMin
				+ "\nNPC:N 최대량 : " + stNpcnMax;
	}
}
