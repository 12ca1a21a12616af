/*
 * Empty abstract class in the db package; it declares no members.
 */
package com.cynolix.db;

public abstract class DbBase 
{
}
