package rendaNor.app4k.models;

import java.io.Serializable;

/**
 * The "disposition" part of an audio stream in AudioEntity; nothing reads its values.
 */
public class DispositionEntity implements Serializable {
}
