// Stand-in for the Bukkit API's HelpMap: keeps the topics added, by name.
package org.bukkit.help;

import java.util.LinkedHashMap;
import java.util.Map;

public class HelpMap {
	private final Map<String, HelpTopic> topics = new LinkedHashMap<String, HelpTopic>();

	public void addTopic(HelpTopic topic) { topics.put(topic.name, topic); }
}
