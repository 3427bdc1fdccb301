/*
 * Describes a PL/SQL call: its function and package name, its arguments, a call type and whether a
 * return value is expected.
 */
package com.renvivex.psd2.common.domain;

import java.util.List;

public class PLSQLMetadata {
	private String functionName;
	private String packageName;
	private List<Argument> arguments;
	/**
	 * Because this enum is private, it cannot be named outside the class; callers test the call
	 * type through isSimple, isDefaut and isComplex.
	 */
	private enum type {
		SIMPLE,COMPLEX,DEFAULT
	}
	/**
	 * New instances start as DEFAULT, with hasReturn true.
	 */
	private type calltype=type.DEFAULT;
	private boolean hasReturn=true;
	
	public boolean isSimple() {
		if(calltype==type.SIMPLE)
			return true;
		return false;
	}
	public boolean isDefaut() {
		if(calltype==type.DEFAULT)
			return true;
		return false;
	}
	public boolean isComplex() {
		if(calltype==type.COMPLEX)
			return true;
		return false;
	}
	public boolean isHasReturn() {
		return hasReturn;
	}
	public void setHasReturn(boolean hasReturn) {
		this.hasReturn = hasReturn;
	}
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public List<Argument> getArguments() {
		return arguments;
	}
	public void setArguments(List<Argument> arguments) {
		this.arguments = arguments;
	}
	public type getCalltype() {
		return calltype;
	}
	public void setCalltype(type calltype) {
		this.calltype = calltype;
	}
	
	
}
