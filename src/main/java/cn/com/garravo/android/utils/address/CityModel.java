package cn.com.garravo.android.utils.address;

import java.util.List;

/**
 * 城市实体类
 * 
 */
public class CityModel {
	/**城市名**/
	private String name;
	/**区域**/
	private List<DistrictModel> districtList;
	
	public CityModel() {
		super();
	}
	
	/**
	 * Second level of the province → city → district tree. The districtList reference is stored as
	 * given, so the caller and this object share one list.
	 */
	public CityModel(String name, List<DistrictModel> districtList) {
		super();
		this.name = name;
		this.districtList = districtList;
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
	 * @param districtList the districtList to set
	 */
	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
	/**
	 * @return the districtList
	 */
	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
	
	@Override
	public String toString() {
		return "CityModel [name=" + name + ", districtList=" + districtList + "]";
	}
}
