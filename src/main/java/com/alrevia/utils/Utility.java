package com.alrevia.utils;

public class Utility 
{
	
	// basePath is used for loading JSON. 
	public static String basePath = "https://shop.example/demo/api/";
	public static String LocalURL = "https://shop.example/demo/";

}
