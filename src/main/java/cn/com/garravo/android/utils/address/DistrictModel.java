package cn.com.garravo.android.utils.address;

/**
 * 地区(区、县)实体类
 * 
 */
public class DistrictModel {
	
	/**名称**/
	private String name;
	
	/**邮递区号**/
	private String zipcode;
		
	public DistrictModel() {
		super();
	}
	
	/**
	 * Leaf of the province → city → district tree. The zipcode is kept as a String exactly as
	 * passed in.
	 */
	public DistrictModel(String name, String zipcode) {
		super();
		this.name = name;
		this.zipcode = zipcode;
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
	 * @return the zipcode
	 */
	public String getZipcode() {
		return zipcode;
	}
	/**
	 * @param zipcode the zipcode to set
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode="
				+ zipcode + "]";
	}
}
