/*
 * Stores five String values for one payment outcome, each with a getter and setter that keep the
 * value as given, so a value that was never set reads as null.
 */
package com.alrevia.utils;

public class PaymentSucess {

	/**
	 * HttpCode is a String, not an int, so any check against a numeric status code needs parsing
	 * or string matching.
	 */
	private String Status, Amount, Trans_ID, HttpCode, Message;

	public String getHttpCode() 
	{
		return HttpCode;
	}

	public void setHttpCode( String httpCode ) 
	{
		HttpCode = httpCode;
	}

	public void setStatus( String status) 
	{
		Status = status;
	}

	public String getStatus() 
	{
		return Status;
	}

	public void setAmount( String amount) 
	{
		Amount = amount;
	}

	public String getAmount() 
	{
		return Amount;
	}
	
	public void setTrans_ID(String id) 
	{
		Trans_ID = id;
	}

	public String getTrans_ID() 
	{
		return Trans_ID;
	}
	
	public void setMessage(String msg) 
	{
		Message = msg;
	}

	public String getMessage() 
	{
		return Message;
	}

}
