/*
 * The printer library's label file handle. ActiveXPage.save takes one and calls nothing on it, so
 * it has no members.
 */
package com.velnetec.manager;

public class FileOperate {
}
