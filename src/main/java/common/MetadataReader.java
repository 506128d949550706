package common;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the ICY metadata that a radio stream sends between its audio bytes: asked for with the
 * request header "Icy-MetaData: 1", the stream sends a block every "icy-metaint" bytes, its length
 * byte times 16, holding pairs such as StreamTitle='Artist - Title';.
 */
public class MetadataReader {
	private static final Pattern PAIR = Pattern.compile("(\\w+)='(.*?)';");

	private final URL url;
	private String streamTitle = "";

	public MetadataReader(URL url) {
		this.url = url;
	}

	/**
	 * Reads the first metadata block of the stream, or returns null when the stream sends none.
	 */
	public Map<String, String> getMetadata() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("Icy-MetaData", "1");
		// Short, so that a silent stream does not hold up the tasks queued behind this one.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(3000);
		try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
			int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
			if (metaInt <= 0) {
				return null;
			}
			in.readFully(new byte[metaInt]); // the audio before the first block
			byte[] block = new byte[in.readUnsignedByte() * 16];
			in.readFully(block);
			Map<String, String> metadata = new HashMap<>();
			Matcher pair = PAIR.matcher(new String(block, StandardCharsets.UTF_8));
			while (pair.find()) {
				metadata.put(pair.group(1), pair.group(2));
			}
			streamTitle = metadata.getOrDefault("StreamTitle", "");
			return metadata;
		} finally {
			connection.disconnect();
		}
	}

	/** The part of the stream title before the first " - ", or "" when it has none. */
	public String getArtist() {
		int dash = streamTitle.indexOf(" - ");
		return dash < 0 ? "" : streamTitle.substring(0, dash);
	}

	/** The part of the stream title after the first " - ", or the whole title when it has none. */
	public String getTitle() {
		int dash = streamTitle.indexOf(" - ");
		return dash < 0 ? streamTitle : streamTitle.substring(dash + 3);
	}
}
