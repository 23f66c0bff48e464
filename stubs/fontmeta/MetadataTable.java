// Stand-in for emoji2's MetadataList, the emoji font's metadata table read from the mapped font file.
package fontmeta;

/** The emoji font's metadata table. */
public class MetadataTable {
}
