/*
 * Names the three kinds of alert the app tells apart: error, success and information.
 */
package com.zenvanex.app.componentes

enum class TipoAlerta { ERROR, EXITO, INFO }
