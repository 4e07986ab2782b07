package com.pelvatec.patriarch.net.model.base;

import java.io.Serializable;

/**
 * Base of the server's models; they travel in Intent extras.
 */
public class Base implements Serializable {
}
