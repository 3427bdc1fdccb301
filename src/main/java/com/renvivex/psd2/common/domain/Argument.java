package com.renvivex.psd2.common.domain;

/**
 * One argument of a PL/SQL call described by PLSQLMetadata.
 */
public class Argument {
}
