package edu.dalremex.cider.util.global;

/**
 * @see This enum is for all the permiited request Type 
 * It containts approve user, activate user, approve project, etc.
 * 
 */
public enum RequestType {
	
	/**
	 * To approve user.
	 */
	APPROVE_USER("Approve User", "APPROVE_USER"),						
	
	/**
	 * To activate user.
	 */
	ACTIVATE_USER("Activate User", "ACTIVATE_USER"),						
	
	/**
	 * To approve project.
	 */
	APPROVE_PROJECT("Approve Project", "APPROVE_PROJECT"),						
	
	/**
	 * To activate project.
	 */
	ACTIVATE_PROJECT("Activate Project", "ACTIVATE_PROJECT"),					
	
	/**
	 * To generate Audit Report.
	 */
	GENERATE_AUDIT_REPORT("Generate Audit Report", "GENERATE_AUDIT_REPORT"),
	
	/**
	 * To generate opt out request.
	 */
	OPT_OUT_REQUEST("Opt-out Request", "OPT_OUT_REQUEST");
	
	
	/**
	 * requestType holds the display label such as "Approve User"; requestTypeName holds the
	 * upper-case form such as "APPROVE_USER".
	 */
	String requestType;
	String requestTypeName;
	
	RequestType(String value, String reqTypeName){
		this.requestType = value;
		this.requestTypeName = reqTypeName;
	}
	
	public String getRequestType() {
		return requestType;
	}

	public String getRequestTypeName() {
		return requestTypeName;
	}
	
	
	/**
	 * Matches the display label; returns null when nothing matches, including for null input.
	 */
	public static RequestType get(String value)
	{
		RequestType type = null;
		
		for (RequestType reqType : RequestType.values())
		{
			if (reqType.getRequestType().equals(value))
			{
				type = reqType;
			}
		}
		return type;
	}
	
	/**
	 * Matches the upper-case name; returns null when nothing matches.
	 */
	public static RequestType getByName(String value)
	{
		RequestType type = null;
		
		for (RequestType reqType : RequestType.values())
		{
			if (reqType.getRequestTypeName().equals(value))
			{
				type = reqType;
			}
		}
		return type;
	}

	/**
	 * @return the request type strings of all values, in declaration order
	 */
	public static String[] getAsStringArray() {
		// Labels in declaration order, so the first element is "Approve User".
		String [] reqTypeArray = new String[RequestType.values().length];
		int counter = 0;
		for (RequestType requestType : RequestType.values())
		{
			reqTypeArray[counter++] = requestType.getRequestType();
		}
		return reqTypeArray;
	}
}
