package rendaNor.app4k.models;

import java.io.Serializable;

/**
 * The "tags" part of an audio stream in AudioEntity; nothing reads its values.
 */
public class TagsEntity implements Serializable {
}
