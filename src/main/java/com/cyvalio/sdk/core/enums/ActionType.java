package com.cyvalio.sdk.core.enums;

/**
 * Each constant carries an integer code, and fromCode maps a code back to its constant.
 */
public enum ActionType {
	
	/**
	 * 
	 * 空
	 * 
	 */
	NULL(0),
	
	/**
	 * 
	 * 注册
	 * 
	 */
	REGISTER(1),
	
	/**
	 * 
	 * 登录
	 * 
	 */
	LOGIN(2),
	
	/**
	 * 
	 * 角色
	 * 
	 */
	ROLE(3),
	
	/**
	 * 
	 * 支付
	 * 
	 */
	PAY(4);
	
	/**
	 * 
	 * 参数类型构造器
	 * 
	 * @param code
	 *            参数类型code
	 */
	private ActionType(Integer code) {
		this.code = code;
	}

    /**
     * 
     * param类型对应参数
     * 
     */
    private Integer code;

    /**
     * 
     * 根据code返回param类型
     * 
     * @param code
     *            参数code
     * @return param类型
     *
     */
    public static ActionType fromCode(Integer code) {
    	
        for (ActionType val : ActionType.values()) {
        	
            // equals compares by value, so any Integer holding 4 matches PAY.
            if (val.code.equals(code)) {
            	
                return val;
            }
        }
        // An unknown or null code yields null, so callers must check the result.
        return null;
    }

	/**
	 * 
	 * 获取参数类型
	 * 
	 * @return 参数类型code
	 */
	public Integer getCode() {
		return code;
	}
	/**
	 * 
	 * 设置参数类型
	 * 
	 * @param code
	 */
	public void setCode(Integer code) {
		this.code = code;
	}
	
}
