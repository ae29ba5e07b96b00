/*
 * Carries a numeric error code alongside the message of an error result reported by a server, with
 * named constants for the known codes. The code is fixed at construction and read back through
 * getErrorCode.
 */
package com.quanemex.connect.exception;

public class ServerResultException extends Exception{
	private static final long serialVersionUID = -305025983736500163L;

	/**
	 * Set once by the constructor. The parser's mapping always stores one of the constants below,
	 * though the constructor itself accepts any int.
	 */
	private int errorCode;
	
	public static final int ERROR_UNKNOWN = -1;
	public static final int ERROR_NO_PARAMS = -2;
	public static final int ERROR_UNKNOWN_PARAMS = -3;
	
	public static final int ERROR_ACCOUNT_EMAIL_ADDRESS_MALFORMED = -10;
	public static final int ERROR_ACCOUNT_EMAIL_ADDRESS_NOT_EXIST = -11;
	public static final int ERROR_ACCOUNT_PASSWORD_WRONG = -12;
	public static final int ERROR_ACCOUNT_EMAIL_USED = -13;
	
	public static final int ERROR_USER_EMAIL_ADDRESS_MALFORMED = -20;
	public static final int ERROR_USER_NOT_EXIST = -21;
	public static final int ERROR_USER_GENDER_MALFORMED = -22;
	public static final int ERROR_USER_BIRTH_TIME_WRONG = -23;
	public static final int ERROR_LOCATION_NOT_EXIST = -70;
	public static final int ERROR_WEATHER_NOT_EXIST = -50;
	
	public static final int ERROR_DATA_NOT_EXIST = -100;

	public ServerResultException(int errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
}
