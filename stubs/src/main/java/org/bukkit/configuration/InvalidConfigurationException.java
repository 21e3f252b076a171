// Stand-in for the Bukkit API's InvalidConfigurationException: a YAML file that does not parse.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause) { super(cause.getMessage(), cause); }
}
