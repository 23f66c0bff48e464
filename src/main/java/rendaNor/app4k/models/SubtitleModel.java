package rendaNor.app4k.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Subtitles found for a title (the subtitle service's search answer).
 */
public class SubtitleModel {
    /**
     * Null, not empty, when the answer has no data key; check before iterating.
     */
    @SerializedName("data")
    private List<DataModel> dataModels;

    public List<DataModel> getDataModels() {
        return dataModels;
    }

    /**
     * One subtitle found.
     */
    public static class DataModel {
        private String id;
        /**
         * Null when an entry has no attributes part.
         */
        @SerializedName("attributes")
        private AttributesModel attributesModel;

        public String getId() {
            return id;
        }

        public AttributesModel getAttributesModel() {
            return attributesModel;
        }
    }

    /**
     * Attributes of a subtitle: its language and files.
     */
    public static class AttributesModel {
        private String language;
        /**
         * Null, not empty, when the subtitle lists no files.
         */
        @SerializedName("files")
        private List<FileModel> fileModels;

        public String getLanguage() {
            return language;
        }

        public List<FileModel> getFileModels() {
            return fileModels;
        }
    }

    /**
     * A file of a subtitle.
     */
    public static class FileModel {
        /**
         * Primitive, so a file without file_id reads as 0.
         */
        private int file_id;
        private String file_name;

        public int getFile_id() {
            return file_id;
        }

        public String getFile_name() {
            return file_name;
        }
    }
}
