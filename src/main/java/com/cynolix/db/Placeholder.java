/*
 * Empty final class in the db package; it declares no members.
 */
package com.cynolix.db;

public final class Placeholder 
{
}
