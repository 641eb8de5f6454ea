package cn.com.garravo.android.utils.address;

import java.util.List;

/**
 * 省份实体类
 * 
 */
public class ProvinceModel {
	/**省份名称**/
	private String name;
	/**该省市区**/
	private List<CityModel> cityList;
	
	public ProvinceModel() {
		super();
	}
	
	/**
	 * Root of the province → city → district tree. The cityList reference is stored as given, so
	 * the caller and this object share one list.
	 */
	public ProvinceModel(String name, List<CityModel> cityList) {
		super();
		this.name = name;
		this.cityList = cityList;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param cityList the cityList to set
	 */
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
	/**
	 * @return the cityList
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}
	
	@Override
	public String toString() {
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
}
