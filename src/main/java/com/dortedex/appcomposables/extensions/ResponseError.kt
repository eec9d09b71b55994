/*
 * Maps each ResponseError to a ViewState.Error. Forbidden and Unauthorized become Permission;
 * service, gateway, server and Conflict errors become Network; everything else becomes Other. With
 * no else branch, a new subtype must be mapped before this compiles.
 */
package com.dortedex.appcomposables.extensions

import com.dortedex.appcomposables.ViewState
import com.dortedex.model.valueobject.ResponseError

/**
 * The type parameters are declared as EmptyReason, DataType but passed to ViewState.Error in
 * swapped order, so explicit type arguments follow the declared order.
 */
fun <EmptyReason, DataType> ResponseError.toViewState(): ViewState.Error<DataType, EmptyReason> =
    when (this) {
        is ResponseError.DeveloperMessage -> ViewState.Error.Other()
        ResponseError.Forbidden, ResponseError.Unauthorized -> ViewState.Error.Permission()
        ResponseError.BadRequest, ResponseError.MethodNotAllowed -> ViewState.Error.Other()
        ResponseError.NotFound, ResponseError.NotAcceptable, ResponseError.NotImplemented -> ViewState.Error.Other()
        ResponseError.ServiceUnavailable,
        ResponseError.Conflict,
        ResponseError.InternalServerError,
        ResponseError.BadGateway,
             -> ViewState.Error.Network()
        is ResponseError.Parse.Property, is ResponseError.Parse.Other -> ViewState.Error.Other()
        is ResponseError.Other,
        is ResponseError.OtherHttpError,
        is ResponseError.ProxyAuthenticationRequired,
        is ResponseError.PreconditionFailed,
        is ResponseError.PaymentRequired,
             -> ViewState.Error.Other()
    }
