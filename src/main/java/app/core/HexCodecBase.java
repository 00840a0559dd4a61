package app.core;

/**
 * Base type of {@link HexDecoder}.
 */
public abstract  class HexCodecBase {

}
