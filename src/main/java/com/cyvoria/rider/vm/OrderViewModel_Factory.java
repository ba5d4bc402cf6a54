/*
 * Builds OrderViewModel from an OrderService provider. That service type comes from the takeout
 * shop API package rather than the rider one. get fetches the service per call, while newInstance
 * takes it directly.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.takeout.shop.api.OrderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderViewModel_Factory(Provider<OrderService> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public OrderViewModel get() {
    return new OrderViewModel(orderServiceProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<OrderService> orderServiceProvider) {
    return new OrderViewModel_Factory(orderServiceProvider);
  }

  public static OrderViewModel newInstance(OrderService orderService) {
    return new OrderViewModel(orderService);
  }
}
