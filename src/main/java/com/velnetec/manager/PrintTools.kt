/*
 * Declares an empty singleton object with no members.
 */
package com.velnetec.manager

object PrintTools
