/*
 * Mutable holder for one weather record: city, dates, week, fchh, ck_temp, img_title1, the index,
 * index48 and index_ values, plus wind, fx, img, fl, temp and weather. The nineteen String fields
 * default to "". The six Object fields start as null, so reading those needs a null check and a
 * cast.
 */
package net.dravator.temple.entity;

public class WearthDetailEntity {

	private String index_cl = "";

	private String index_ag = "";

	/**
	 * wind is typed Object, so it accepts any value, such as a String or a List. Test with
	 * instanceof before casting, because a wrong cast throws ClassCastException.
	 */
	private Object wind;
	/**
	 * index, index48 and the index_ and index48_ variants are separate Strings with no shared
	 * logic. Each is read and written on its own.
	 */
	private String index = "";
	private String index48_uv = "";
	private Object fx;
	private Object img;
	/**
	 * date and date_y are independent text fields. Setting one does not update the other, and
	 * neither is parsed.
	 */
	private String date = "";
	private String index_xc = "";
	private String index_d = "";
	private String index_co = "";
	private String city = "";
	private String fchh = "";
	private Object fl;
	private String index48 = "";
	private String date_y = "";
	private String index_ls = "";
	/**
	 * temp, like the other Object fields, is null until setTemp runs, unlike the String fields'
	 * empty default. Calling toString() on it before then throws NullPointerException.
	 */
	private Object temp;
	private String index48_d = "";
	private String index_tr = "";
	private String index_uv = "";
	private String img_title1 = "";
	private String week = "";
	private Object weather;
	/**
	 * ck_temp is a String while temp is an Object, and the two are unrelated in this class. Its
	 * accessors appear first although the field is declared last.
	 */
	private String ck_temp = "";
	public String getCk_temp() {
		return ck_temp;
	}
	public void setCk_temp(String ck_temp) {
		this.ck_temp = ck_temp;
	}
	public String getIndex_cl() {
		return index_cl;
	}
	public void setIndex_cl(String index_cl) {
		this.index_cl = index_cl;
	}
	public String getIndex_ag() {
		return index_ag;
	}
	public void setIndex_ag(String index_ag) {
		this.index_ag = index_ag;
	}
	public Object getWind() {
		return wind;
	}
	public void setWind(Object wind) {
		this.wind = wind;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getIndex48_uv() {
		return index48_uv;
	}
	public void setIndex48_uv(String index48_uv) {
		this.index48_uv = index48_uv;
	}
	public Object getFx() {
		return fx;
	}
	public void setFx(Object fx) {
		this.fx = fx;
	}
	public Object getImg() {
		return img;
	}
	public void setImg(Object img) {
		this.img = img;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIndex_xc() {
		return index_xc;
	}
	public void setIndex_xc(String index_xc) {
		this.index_xc = index_xc;
	}
	public String getIndex_d() {
		return index_d;
	}
	public void setIndex_d(String index_d) {
		this.index_d = index_d;
	}
	public String getIndex_co() {
		return index_co;
	}
	public void setIndex_co(String index_co) {
		this.index_co = index_co;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFchh() {
		return fchh;
	}
	public void setFchh(String fchh) {
		this.fchh = fchh;
	}
	public Object getFl() {
		return fl;
	}
	public void setFl(Object fl) {
		this.fl = fl;
	}
	public String getIndex48() {
		return index48;
	}
	public void setIndex48(String index48) {
		this.index48 = index48;
	}
	public String getDate_y() {
		return date_y;
	}
	public void setDate_y(String date_y) {
		this.date_y = date_y;
	}
	public String getIndex_ls() {
		return index_ls;
	}
	public void setIndex_ls(String index_ls) {
		this.index_ls = index_ls;
	}
	public String getIndex48_d() {
		return index48_d;
	}
	public void setIndex48_d(String index48_d) {
		this.index48_d = index48_d;
	}
	public Object getTemp() {
		return temp;
	}
	public void setTemp(Object temp) {
		this.temp = temp;
	}
	public Object getWeather() {
		return weather;
	}
	public void setWeather(Object weather) {
		this.weather = weather;
	}
	public String getIndex_tr() {
		return index_tr;
	}
	public void setIndex_tr(String index_tr) {
		this.index_tr = index_tr;
	}
	public String getIndex_uv() {
		return index_uv;
	}
	public void setIndex_uv(String index_uv) {
		this.index_uv = index_uv;
	}
	public String getImg_title1() {
		return img_title1;
	}
	public void setImg_title1(String img_title1) {
		this.img_title1 = img_title1;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	
	
}
