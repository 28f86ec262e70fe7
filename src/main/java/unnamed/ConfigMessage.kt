package unnamed

import app.selleza.SfmcConfig

/** The config as MessageCodec carries it under tag 128. */
typealias ConfigMessage = SfmcConfig
