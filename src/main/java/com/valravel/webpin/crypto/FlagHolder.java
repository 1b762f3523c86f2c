package com.valravel.webpin.crypto;

/*
	Shared flag that the WebPIN classes read and toggle; zero in normal runs.
*/
public class FlagHolder {
    public static int flag;
}
