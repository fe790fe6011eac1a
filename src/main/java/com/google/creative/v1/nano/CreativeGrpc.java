/*
 * Client-side gRPC plumbing for the google.creative.v1.Creative service, using protobuf nano
 * messages. Each public MethodDescriptor pairs a full method name with two marshallers, and each
 * marshaller is backed by a NanoFactory that creates an empty request or response message from an
 * integer id. The blocking stub wraps a Channel. It turns a request into a response by passing one
 * of these descriptors, its own CallOptions and the request to ClientCalls.blockingUnaryCall. The
 * descriptors are static finals, so they are built once when the class initializes and are shared
 * by every stub.
 */
package com.google.creative.v1.nano;

import com.google.protobuf.nano.Empty;
import com.google.protobuf.nano.MessageNano;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.nano.MessageNanoFactory;
import io.grpc.protobuf.nano.NanoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

/**
 * Holds no instance fields; callers use its static members, namely newBlockingStub, the nested
 * stub class and the METHOD_ descriptors.
 */
public class CreativeGrpc {

  /**
   * Creates a blocking stub for the Creative service.
   */
  public static CreativeBlockingStub newBlockingStub(
      Channel channel) {
    // Starts from default CallOptions through the one-argument AbstractStub constructor. Settings
    // such as a deadline are derived from the returned stub, which yields a new stub rather than
    // changing this one.
    return new CreativeBlockingStub(channel);
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to the Creative service.
   */
  public static class CreativeBlockingStub extends AbstractStub<CreativeBlockingStub> {
    /**
     * Private, so stubs are only created through newBlockingStub or through build when options
     * change.
     */
    private CreativeBlockingStub(Channel channel) {
      super(channel);
    }

    /**
     * Reached only from build, carrying the options AbstractStub has already merged for the copy.
     */
    private CreativeBlockingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when call options change, such as withDeadline.
     */
    @Override
    protected CreativeBlockingStub build(Channel channel, CallOptions callOptions) {
      // Each with-call on AbstractStub produces a copy through this method, so the original stub
      // keeps its options and copies can differ in settings while sharing one channel.
      return new CreativeBlockingStub(channel, callOptions);
    }

    /**
     * Lists Creations matching the parameters in the request.
     */
    public ListCreationsResponse listCreations(ListCreationsRequest request) {
      // Blocks the calling thread until the server replies. A non-OK status surfaces as a
      // StatusRuntimeException thrown by ClientCalls, not as a null return. The descriptor decides
      // how the request is written and how the reply bytes are parsed, here into a
      // ListCreationsResponse made by factory id 1.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_CREATIONS, getCallOptions(), request);
    }

    /**
     * Returns a single Creation.
     */
    public Creation getCreation(GetCreationRequest request) {
      // Parses the reply into a Creation through factory id 3 (CREATIVE_GET_CREATION 2 plus 1).
      // The same Creation class is also the reply of the create, update, approve, submit and deny
      // creation descriptors.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_CREATION, getCallOptions(), request);
    }

    /**
     * Lists Creative Assets matching the parameters in the request.
     */
    public ListAssetsResponse listAssets(ListAssetsRequest request) {
      // The reply is parsed through factory id 5 into a ListAssetsResponse; blocking and error
      // behaviour match listCreations.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_ASSETS, getCallOptions(), request);
    }

    /**
     * Lists Galleries matching the parameters in the request.
     */
    public ListGalleriesResponse listGalleries(ListGalleriesRequest request) {
      // Uses factory id 9 for the ListGalleriesResponse reply; like the other stub methods, it
      // reuses this stub's CallOptions on every call.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_GALLERIES, getCallOptions(), request);
    }

    /**
     * Lists Gallery Creations matching the parameters in the request.
     */
    public ListGalleryCreationsResponse listGalleryCreations(
        ListGalleryCreationsRequest request) {
      // The reply class comes from factory id 13 (CREATIVE_LIST_GALLERY_CREATIONS 12 plus 1).
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_LIST_GALLERY_CREATIONS, getCallOptions(), request);
    }

    /**
     * Creates a Creative Account.
     */
    public CreativeAccount createAccount(CreateAccountRequest request) {
      // Both account methods here return a CreativeAccount; this one's response factory id is 63,
      // from CREATIVE_CREATE_ACCOUNT 62 plus 1.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CREATE_ACCOUNT, getCallOptions(), request);
    }

    /**
     * Returns a Creative Account.
     */
    public CreativeAccount getAccount(GetAccountRequest request) {
      // Response factory id 65 yields a CreativeAccount, the same class that newInstance creates
      // for ids 63, 67 and 71.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_ACCOUNT, getCallOptions(), request);
    }
  }

  // Factory id of each request type; the matching response type uses the id + 1.
  private static final int CREATIVE_LIST_CREATIONS = 0;
  /**
   * Ids step by two so that a request id, its response id (id + 1) and the next request id never
   * collide. With a step of one, CREATIVE_LIST_CREATIONS + 1 would equal CREATIVE_GET_CREATION,
   * and the switch in newInstance would fail to compile with a duplicate case label. New constants
   * must keep this spacing and stay unique.
   */
  private static final int CREATIVE_GET_CREATION = 2;
  private static final int CREATIVE_LIST_ASSETS = 4;
  private static final int CREATIVE_GET_ASSET = 6;
  private static final int CREATIVE_LIST_GALLERIES = 8;
  private static final int CREATIVE_GET_GALLERY = 10;
  private static final int CREATIVE_LIST_GALLERY_CREATIONS = 12;
  private static final int CREATIVE_SEARCH = 14;
  private static final int CREATIVE_LIST_CREATIONS_BY_GAIA_ID = 16;
  private static final int CREATIVE_CREATE_CREATION = 18;
  private static final int CREATIVE_UPDATE_CREATION = 20;
  private static final int CREATIVE_DELETE_CREATION = 22;
  private static final int CREATIVE_APPROVE_CREATION = 24;
  private static final int CREATIVE_SUBMIT_CREATION = 26;
  private static final int CREATIVE_DENY_CREATION = 28;
  private static final int CREATIVE_STAR_CREATION = 30;
  private static final int CREATIVE_UNSTAR_CREATION = 32;
  private static final int CREATIVE_REPORT_CREATION = 34;
  private static final int CREATIVE_SET_CREATION_PARTITION = 36;
  private static final int CREATIVE_CREATE_ASSET = 38;
  private static final int CREATIVE_UPDATE_ASSET = 40;
  private static final int CREATIVE_DELETE_ASSET = 42;
  private static final int CREATIVE_STAR_ASSET = 44;
  private static final int CREATIVE_UNSTAR_ASSET = 46;
  private static final int CREATIVE_CREATE_GALLERY = 48;
  private static final int CREATIVE_UPDATE_GALLERY = 50;
  private static final int CREATIVE_DELETE_GALLERY = 52;
  private static final int CREATIVE_CREATE_GALLERY_COLLECTION_RELATION = 54;
  private static final int CREATIVE_DELETE_GALLERY_COLLECTION_RELATION = 56;
  private static final int CREATIVE_LIST_GALLERY_COLLECTION_RELATIONS = 58;
  private static final int CREATIVE_SET_GALLERY_PARTITION = 60;
  private static final int CREATIVE_CREATE_ACCOUNT = 62;
  private static final int CREATIVE_GET_ACCOUNT = 64;
  private static final int CREATIVE_UPDATE_ACCOUNT = 66;
  private static final int CREATIVE_DELETE_ACCOUNT = 68;
  /**
   * This is the highest request id. Its response id, 71, is the largest value newInstance accepts,
   * so a new method would need ids 72 and 73 plus matching cases in the switch.
   */
  private static final int CREATIVE_UNDELETE_ACCOUNT = 70;

  /**
   * Supplies blank messages to NanoUtils marshallers, which need a fresh instance to parse
   * incoming bytes into. A single class serves every request and response type by switching on the
   * stored id, rather than needing one factory class per message type.
   */
  private static final class NanoFactory<T extends MessageNano>
      implements MessageNanoFactory<T> {
    /**
     * Set once at construction; it alone decides which message class newInstance returns, so it
     * must agree with T.
     */
    private final int id;

    NanoFactory(int id) {
      this.id = id;
    }

    /**
     * Creates a new message on every call and never hands out a shared instance, so data parsed
     * for one call never lands in another call's object. The switch lists the even request ids
     * first, then the odd response ids written as constant plus one.
     */
    @Override public T newInstance() {
      MessageNano nano;
      // Case labels are compile-time constants, so the switch dispatches directly on the id; the
      // textual order of the cases has no effect on which branch runs.
      switch (id) {
        case CREATIVE_LIST_CREATIONS:
          nano = new ListCreationsRequest();
          break;
        case CREATIVE_GET_CREATION:
          nano = new GetCreationRequest();
          break;
        case CREATIVE_LIST_ASSETS:
          nano = new ListAssetsRequest();
          break;
        case CREATIVE_GET_ASSET:
          nano = new GetAssetRequest();
          break;
        case CREATIVE_LIST_GALLERIES:
          nano = new ListGalleriesRequest();
          break;
        case CREATIVE_GET_GALLERY:
          nano = new GetGalleryRequest();
          break;
        case CREATIVE_LIST_GALLERY_CREATIONS:
          nano = new ListGalleryCreationsRequest();
          break;
        case CREATIVE_SEARCH:
          nano = new SearchRequest();
          break;
        case CREATIVE_LIST_CREATIONS_BY_GAIA_ID:
          nano = new ListCreationsByGaiaIdRequest();
          break;
        case CREATIVE_CREATE_CREATION:
          nano = new CreateCreationRequest();
          break;
        case CREATIVE_UPDATE_CREATION:
          nano = new UpdateCreationRequest();
          break;
        case CREATIVE_DELETE_CREATION:
          nano = new DeleteCreationRequest();
          break;
        case CREATIVE_APPROVE_CREATION:
          nano = new ApproveCreationRequest();
          break;
        case CREATIVE_SUBMIT_CREATION:
          nano = new SubmitCreationRequest();
          break;
        case CREATIVE_DENY_CREATION:
          nano = new DenyCreationRequest();
          break;
        case CREATIVE_STAR_CREATION:
          nano = new StarCreationRequest();
          break;
        case CREATIVE_UNSTAR_CREATION:
          nano = new UnstarCreationRequest();
          break;
        case CREATIVE_REPORT_CREATION:
          nano = new ReportCreationRequest();
          break;
        case CREATIVE_SET_CREATION_PARTITION:
          nano = new SetCreationPartitionRequest();
          break;
        case CREATIVE_CREATE_ASSET:
          nano = new CreateAssetRequest();
          break;
        case CREATIVE_UPDATE_ASSET:
          nano = new UpdateAssetRequest();
          break;
        case CREATIVE_DELETE_ASSET:
          nano = new DeleteAssetRequest();
          break;
        case CREATIVE_STAR_ASSET:
          nano = new StarAssetRequest();
          break;
        case CREATIVE_UNSTAR_ASSET:
          nano = new UnstarAssetRequest();
          break;
        case CREATIVE_CREATE_GALLERY:
          nano = new CreateGalleryRequest();
          break;
        case CREATIVE_UPDATE_GALLERY:
          nano = new UpdateGalleryRequest();
          break;
        case CREATIVE_DELETE_GALLERY:
          nano = new DeleteGalleryRequest();
          break;
        case CREATIVE_CREATE_GALLERY_COLLECTION_RELATION:
          nano = new CreateGalleryCollectionRelationRequest();
          break;
        case CREATIVE_DELETE_GALLERY_COLLECTION_RELATION:
          nano = new DeleteGalleryCollectionRelationRequest();
          break;
        case CREATIVE_LIST_GALLERY_COLLECTION_RELATIONS:
          nano = new ListGalleryCollectionRelationsRequest();
          break;
        case CREATIVE_SET_GALLERY_PARTITION:
          nano = new SetGalleryPartitionRequest();
          break;
        case CREATIVE_CREATE_ACCOUNT:
          nano = new CreateAccountRequest();
          break;
        case CREATIVE_GET_ACCOUNT:
          nano = new GetAccountRequest();
          break;
        case CREATIVE_UPDATE_ACCOUNT:
          nano = new UpdateAccountRequest();
          break;
        case CREATIVE_DELETE_ACCOUNT:
          nano = new DeleteAccountRequest();
          break;
        case CREATIVE_UNDELETE_ACCOUNT:
          nano = new UndeleteAccountRequest();
          break;
        // Response cases start here. Each label is a request id plus one, mirroring how the
        // descriptors build their response factories, so id 1 yields a ListCreationsResponse.
        case CREATIVE_LIST_CREATIONS + 1:
          nano = new ListCreationsResponse();
          break;
        case CREATIVE_GET_CREATION + 1:
          // Several ids map to one class: 3, 19, 21, 25, 27 and 29 all produce a Creation. The id
          // only picks a class and carries no per-method state into the message.
          nano = new Creation();
          break;
        case CREATIVE_LIST_ASSETS + 1:
          nano = new ListAssetsResponse();
          break;
        case CREATIVE_GET_ASSET + 1:
          nano = new Asset();
          break;
        case CREATIVE_LIST_GALLERIES + 1:
          nano = new ListGalleriesResponse();
          break;
        case CREATIVE_GET_GALLERY + 1:
          nano = new Gallery();
          break;
        case CREATIVE_LIST_GALLERY_CREATIONS + 1:
          nano = new ListGalleryCreationsResponse();
          break;
        case CREATIVE_SEARCH + 1:
          nano = new SearchResponse();
          break;
        case CREATIVE_LIST_CREATIONS_BY_GAIA_ID + 1:
          nano = new ListCreationsByGaiaIdResponse();
          break;
        case CREATIVE_CREATE_CREATION + 1:
          nano = new Creation();
          break;
        case CREATIVE_UPDATE_CREATION + 1:
          nano = new Creation();
          break;
        case CREATIVE_DELETE_CREATION + 1:
          // Every descriptor whose reply is Empty gets it from one of these cases, at ids 23, 31,
          // 33, 35, 37, 43, 45, 47, 53, 57, 61 and 69.
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_APPROVE_CREATION + 1:
          nano = new Creation();
          break;
        case CREATIVE_SUBMIT_CREATION + 1:
          nano = new Creation();
          break;
        case CREATIVE_DENY_CREATION + 1:
          nano = new Creation();
          break;
        case CREATIVE_STAR_CREATION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_UNSTAR_CREATION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_REPORT_CREATION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_SET_CREATION_PARTITION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_CREATE_ASSET + 1:
          nano = new Asset();
          break;
        case CREATIVE_UPDATE_ASSET + 1:
          nano = new Asset();
          break;
        case CREATIVE_DELETE_ASSET + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_STAR_ASSET + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_UNSTAR_ASSET + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_CREATE_GALLERY + 1:
          nano = new Gallery();
          break;
        case CREATIVE_UPDATE_GALLERY + 1:
          nano = new Gallery();
          break;
        case CREATIVE_DELETE_GALLERY + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_CREATE_GALLERY_COLLECTION_RELATION + 1:
          nano = new GalleryCollectionRelation();
          break;
        case CREATIVE_DELETE_GALLERY_COLLECTION_RELATION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_LIST_GALLERY_COLLECTION_RELATIONS + 1:
          nano = new ListGalleryCollectionRelationsResponse();
          break;
        case CREATIVE_SET_GALLERY_PARTITION + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_CREATE_ACCOUNT + 1:
          nano = new CreativeAccount();
          break;
        case CREATIVE_GET_ACCOUNT + 1:
          nano = new CreativeAccount();
          break;
        case CREATIVE_UPDATE_ACCOUNT + 1:
          nano = new CreativeAccount();
          break;
        case CREATIVE_DELETE_ACCOUNT + 1:
          nano = new com.google.protobuf.nano.Empty();
          break;
        case CREATIVE_UNDELETE_ACCOUNT + 1:
          nano = new CreativeAccount();
          break;
        // Reached by any id outside 0 to 71, for example 72 or -1. Since NanoFactory is a private
        // nested class, such an id can only come from a constructor call inside CreativeGrpc that
        // lacks a matching case.
        default:
          throw new AssertionError();
      }
      // After erasure, this cast checks only against MessageNano, so it cannot fail here. If a
      // factory's type argument disagreed with its id, the ClassCastException would appear later,
      // where the message is used as T. For example, new
      // NanoFactory<Creation>(CREATIVE_LIST_CREATIONS + 1) would return a ListCreationsResponse
      // typed as Creation.
      @SuppressWarnings("unchecked") T t = (T) nano;
      return t;
    }
  }

  /**
   * Every descriptor has this shape: type UNARY (one request, one response); the name
   * "google.creative.v1.Creative/ListCreations", built from service and method, on which the
   * server routes the call; a request marshaller whose factory id is the constant; and a response
   * marshaller whose id is the constant plus one. Both ids must agree with the descriptor's
   * generic types, or parsing creates the wrong class.
   */
  public static final MethodDescriptor<ListCreationsRequest, ListCreationsResponse> METHOD_LIST_CREATIONS =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListCreations"),
          NanoUtils.marshaller(new NanoFactory<ListCreationsRequest>(CREATIVE_LIST_CREATIONS)),
          NanoUtils.marshaller(new NanoFactory<ListCreationsResponse>(CREATIVE_LIST_CREATIONS + 1)));

  /**
   * The response factory uses id 3, which newInstance maps to Creation.
   */
  public static final MethodDescriptor<GetCreationRequest, Creation> METHOD_GET_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "GetCreation"),
          NanoUtils.marshaller(new NanoFactory<GetCreationRequest>(CREATIVE_GET_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_GET_CREATION + 1)));

  /**
   * Request id 4 and response id 5 select ListAssetsRequest and ListAssetsResponse.
   */
  public static final MethodDescriptor<ListAssetsRequest, ListAssetsResponse> METHOD_LIST_ASSETS =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListAssets"),
          NanoUtils.marshaller(new NanoFactory<ListAssetsRequest>(CREATIVE_LIST_ASSETS)),
          NanoUtils.marshaller(new NanoFactory<ListAssetsResponse>(CREATIVE_LIST_ASSETS + 1)));

  /**
   * Response id 7 creates an Asset, the same class the create and update asset descriptors parse
   * into (ids 39 and 41).
   */
  public static final MethodDescriptor<GetAssetRequest, Asset> METHOD_GET_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "GetAsset"),
          NanoUtils.marshaller(new NanoFactory<GetAssetRequest>(CREATIVE_GET_ASSET)),
          NanoUtils.marshaller(new NanoFactory<Asset>(CREATIVE_GET_ASSET + 1)));

  /**
   * Ids 8 and 9; listGalleries in the blocking stub goes through this descriptor.
   */
  public static final MethodDescriptor<ListGalleriesRequest, ListGalleriesResponse> METHOD_LIST_GALLERIES =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListGalleries"),
          NanoUtils.marshaller(new NanoFactory<ListGalleriesRequest>(CREATIVE_LIST_GALLERIES)),
          NanoUtils.marshaller(new NanoFactory<ListGalleriesResponse>(CREATIVE_LIST_GALLERIES + 1)));

  /**
   * Response id 11 creates a Gallery, a class shared with ids 49 and 51.
   */
  public static final MethodDescriptor<GetGalleryRequest, Gallery> METHOD_GET_GALLERY =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "GetGallery"),
          NanoUtils.marshaller(new NanoFactory<GetGalleryRequest>(CREATIVE_GET_GALLERY)),
          NanoUtils.marshaller(new NanoFactory<Gallery>(CREATIVE_GET_GALLERY + 1)));

  /**
   * Ids 12 and 13; listGalleryCreations in the blocking stub goes through this descriptor.
   */
  public static final MethodDescriptor<ListGalleryCreationsRequest, ListGalleryCreationsResponse> METHOD_LIST_GALLERY_CREATIONS =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListGalleryCreations"),
          NanoUtils.marshaller(new NanoFactory<ListGalleryCreationsRequest>(CREATIVE_LIST_GALLERY_CREATIONS)),
          NanoUtils.marshaller(new NanoFactory<ListGalleryCreationsResponse>(CREATIVE_LIST_GALLERY_CREATIONS + 1)));

  /**
   * Ids 14 and 15 select SearchRequest and SearchResponse.
   */
  public static final MethodDescriptor<SearchRequest, SearchResponse> METHOD_SEARCH =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "Search"),
          NanoUtils.marshaller(new NanoFactory<SearchRequest>(CREATIVE_SEARCH)),
          NanoUtils.marshaller(new NanoFactory<SearchResponse>(CREATIVE_SEARCH + 1)));

  /**
   * Ids 16 and 17 select ListCreationsByGaiaIdRequest and ListCreationsByGaiaIdResponse.
   */
  public static final MethodDescriptor<ListCreationsByGaiaIdRequest, ListCreationsByGaiaIdResponse> METHOD_LIST_CREATIONS_BY_GAIA_ID =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListCreationsByGaiaId"),
          NanoUtils.marshaller(new NanoFactory<ListCreationsByGaiaIdRequest>(CREATIVE_LIST_CREATIONS_BY_GAIA_ID)),
          NanoUtils.marshaller(new NanoFactory<ListCreationsByGaiaIdResponse>(CREATIVE_LIST_CREATIONS_BY_GAIA_ID + 1)));

  /**
   * Request id 18; the reply is a Creation from id 19, the same class GetCreation returns.
   */
  public static final MethodDescriptor<CreateCreationRequest, Creation> METHOD_CREATE_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "CreateCreation"),
          NanoUtils.marshaller(new NanoFactory<CreateCreationRequest>(CREATIVE_CREATE_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_CREATE_CREATION + 1)));

  /**
   * The reply is also a Creation, made through id 21.
   */
  public static final MethodDescriptor<UpdateCreationRequest, Creation> METHOD_UPDATE_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UpdateCreation"),
          NanoUtils.marshaller(new NanoFactory<UpdateCreationRequest>(CREATIVE_UPDATE_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_UPDATE_CREATION + 1)));

  /**
   * The reply is parsed into Empty through id 23, so a successful call returns no fields.
   */
  public static final MethodDescriptor<DeleteCreationRequest, com.google.protobuf.nano.Empty> METHOD_DELETE_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DeleteCreation"),
          NanoUtils.marshaller(new NanoFactory<DeleteCreationRequest>(CREATIVE_DELETE_CREATION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_DELETE_CREATION + 1)));

  /**
   * Ids 24 and 25; the reply is a Creation.
   */
  public static final MethodDescriptor<ApproveCreationRequest, Creation> METHOD_APPROVE_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ApproveCreation"),
          NanoUtils.marshaller(new NanoFactory<ApproveCreationRequest>(CREATIVE_APPROVE_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_APPROVE_CREATION + 1)));

  /**
   * Ids 26 and 27; the reply is a Creation.
   */
  public static final MethodDescriptor<SubmitCreationRequest, Creation> METHOD_SUBMIT_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "SubmitCreation"),
          NanoUtils.marshaller(new NanoFactory<SubmitCreationRequest>(CREATIVE_SUBMIT_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_SUBMIT_CREATION + 1)));

  /**
   * Ids 28 and 29; the reply is a Creation.
   */
  public static final MethodDescriptor<DenyCreationRequest, Creation> METHOD_DENY_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DenyCreation"),
          NanoUtils.marshaller(new NanoFactory<DenyCreationRequest>(CREATIVE_DENY_CREATION)),
          NanoUtils.marshaller(new NanoFactory<Creation>(CREATIVE_DENY_CREATION + 1)));

  /**
   * Ids 30 and 31; the reply is an Empty.
   */
  public static final MethodDescriptor<StarCreationRequest, com.google.protobuf.nano.Empty> METHOD_STAR_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "StarCreation"),
          NanoUtils.marshaller(new NanoFactory<StarCreationRequest>(CREATIVE_STAR_CREATION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_STAR_CREATION + 1)));

  /**
   * Ids 32 and 33; the reply is an Empty.
   */
  public static final MethodDescriptor<UnstarCreationRequest, com.google.protobuf.nano.Empty> METHOD_UNSTAR_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UnstarCreation"),
          NanoUtils.marshaller(new NanoFactory<UnstarCreationRequest>(CREATIVE_UNSTAR_CREATION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_UNSTAR_CREATION + 1)));

  /**
   * Ids 34 and 35; the reply is an Empty.
   */
  public static final MethodDescriptor<ReportCreationRequest, com.google.protobuf.nano.Empty> METHOD_REPORT_CREATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ReportCreation"),
          NanoUtils.marshaller(new NanoFactory<ReportCreationRequest>(CREATIVE_REPORT_CREATION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_REPORT_CREATION + 1)));

  /**
   * Ids 36 and 37; the reply is an Empty.
   */
  public static final MethodDescriptor<SetCreationPartitionRequest, com.google.protobuf.nano.Empty> METHOD_SET_CREATION_PARTITION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "SetCreationPartition"),
          NanoUtils.marshaller(new NanoFactory<SetCreationPartitionRequest>(CREATIVE_SET_CREATION_PARTITION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_SET_CREATION_PARTITION + 1)));

  /**
   * Ids 38 and 39; the reply is an Asset.
   */
  public static final MethodDescriptor<CreateAssetRequest, Asset> METHOD_CREATE_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "CreateAsset"),
          NanoUtils.marshaller(new NanoFactory<CreateAssetRequest>(CREATIVE_CREATE_ASSET)),
          NanoUtils.marshaller(new NanoFactory<Asset>(CREATIVE_CREATE_ASSET + 1)));

  /**
   * Ids 40 and 41; the reply is an Asset.
   */
  public static final MethodDescriptor<UpdateAssetRequest, Asset> METHOD_UPDATE_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UpdateAsset"),
          NanoUtils.marshaller(new NanoFactory<UpdateAssetRequest>(CREATIVE_UPDATE_ASSET)),
          NanoUtils.marshaller(new NanoFactory<Asset>(CREATIVE_UPDATE_ASSET + 1)));

  /**
   * Ids 42 and 43; the reply is an Empty.
   */
  public static final MethodDescriptor<DeleteAssetRequest, com.google.protobuf.nano.Empty> METHOD_DELETE_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DeleteAsset"),
          NanoUtils.marshaller(new NanoFactory<DeleteAssetRequest>(CREATIVE_DELETE_ASSET)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_DELETE_ASSET + 1)));

  /**
   * Ids 44 and 45; the reply is an Empty.
   */
  public static final MethodDescriptor<StarAssetRequest, com.google.protobuf.nano.Empty> METHOD_STAR_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "StarAsset"),
          NanoUtils.marshaller(new NanoFactory<StarAssetRequest>(CREATIVE_STAR_ASSET)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_STAR_ASSET + 1)));

  /**
   * Ids 46 and 47; the reply is an Empty.
   */
  public static final MethodDescriptor<UnstarAssetRequest, com.google.protobuf.nano.Empty> METHOD_UNSTAR_ASSET =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UnstarAsset"),
          NanoUtils.marshaller(new NanoFactory<UnstarAssetRequest>(CREATIVE_UNSTAR_ASSET)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_UNSTAR_ASSET + 1)));

  /**
   * Ids 48 and 49; the reply is a Gallery.
   */
  public static final MethodDescriptor<CreateGalleryRequest, Gallery> METHOD_CREATE_GALLERY =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "CreateGallery"),
          NanoUtils.marshaller(new NanoFactory<CreateGalleryRequest>(CREATIVE_CREATE_GALLERY)),
          NanoUtils.marshaller(new NanoFactory<Gallery>(CREATIVE_CREATE_GALLERY + 1)));

  /**
   * Ids 50 and 51; the reply is a Gallery.
   */
  public static final MethodDescriptor<UpdateGalleryRequest, Gallery> METHOD_UPDATE_GALLERY =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UpdateGallery"),
          NanoUtils.marshaller(new NanoFactory<UpdateGalleryRequest>(CREATIVE_UPDATE_GALLERY)),
          NanoUtils.marshaller(new NanoFactory<Gallery>(CREATIVE_UPDATE_GALLERY + 1)));

  /**
   * Ids 52 and 53; the reply is an Empty.
   */
  public static final MethodDescriptor<DeleteGalleryRequest, com.google.protobuf.nano.Empty> METHOD_DELETE_GALLERY =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DeleteGallery"),
          NanoUtils.marshaller(new NanoFactory<DeleteGalleryRequest>(CREATIVE_DELETE_GALLERY)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_DELETE_GALLERY + 1)));

  /**
   * Ids 54 and 55; the reply is a GalleryCollectionRelation, the only case that creates that
   * class.
   */
  public static final MethodDescriptor<CreateGalleryCollectionRelationRequest, GalleryCollectionRelation> METHOD_CREATE_GALLERY_COLLECTION_RELATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "CreateGalleryCollectionRelation"),
          NanoUtils.marshaller(new NanoFactory<CreateGalleryCollectionRelationRequest>(CREATIVE_CREATE_GALLERY_COLLECTION_RELATION)),
          NanoUtils.marshaller(new NanoFactory<GalleryCollectionRelation>(CREATIVE_CREATE_GALLERY_COLLECTION_RELATION + 1)));

  /**
   * Ids 56 and 57; the reply is an Empty.
   */
  public static final MethodDescriptor<DeleteGalleryCollectionRelationRequest, com.google.protobuf.nano.Empty> METHOD_DELETE_GALLERY_COLLECTION_RELATION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DeleteGalleryCollectionRelation"),
          NanoUtils.marshaller(new NanoFactory<DeleteGalleryCollectionRelationRequest>(CREATIVE_DELETE_GALLERY_COLLECTION_RELATION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_DELETE_GALLERY_COLLECTION_RELATION + 1)));

  /**
   * Ids 58 and 59 select the request and ListGalleryCollectionRelationsResponse.
   */
  public static final MethodDescriptor<ListGalleryCollectionRelationsRequest, ListGalleryCollectionRelationsResponse> METHOD_LIST_GALLERY_COLLECTION_RELATIONS =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "ListGalleryCollectionRelations"),
          NanoUtils.marshaller(new NanoFactory<ListGalleryCollectionRelationsRequest>(CREATIVE_LIST_GALLERY_COLLECTION_RELATIONS)),
          NanoUtils.marshaller(new NanoFactory<ListGalleryCollectionRelationsResponse>(CREATIVE_LIST_GALLERY_COLLECTION_RELATIONS + 1)));

  /**
   * Ids 60 and 61; the reply is an Empty.
   */
  public static final MethodDescriptor<SetGalleryPartitionRequest, com.google.protobuf.nano.Empty> METHOD_SET_GALLERY_PARTITION =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "SetGalleryPartition"),
          NanoUtils.marshaller(new NanoFactory<SetGalleryPartitionRequest>(CREATIVE_SET_GALLERY_PARTITION)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_SET_GALLERY_PARTITION + 1)));

  /**
   * Ids 62 and 63; createAccount in the blocking stub goes through this descriptor.
   */
  public static final MethodDescriptor<CreateAccountRequest, CreativeAccount> METHOD_CREATE_ACCOUNT =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "CreateAccount"),
          NanoUtils.marshaller(new NanoFactory<CreateAccountRequest>(CREATIVE_CREATE_ACCOUNT)),
          NanoUtils.marshaller(new NanoFactory<CreativeAccount>(CREATIVE_CREATE_ACCOUNT + 1)));

  /**
   * Ids 64 and 65; getAccount in the blocking stub goes through this descriptor.
   */
  public static final MethodDescriptor<GetAccountRequest, CreativeAccount> METHOD_GET_ACCOUNT =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "GetAccount"),
          NanoUtils.marshaller(new NanoFactory<GetAccountRequest>(CREATIVE_GET_ACCOUNT)),
          NanoUtils.marshaller(new NanoFactory<CreativeAccount>(CREATIVE_GET_ACCOUNT + 1)));

  /**
   * Ids 66 and 67; the reply is a CreativeAccount.
   */
  public static final MethodDescriptor<UpdateAccountRequest, CreativeAccount> METHOD_UPDATE_ACCOUNT =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UpdateAccount"),
          NanoUtils.marshaller(new NanoFactory<UpdateAccountRequest>(CREATIVE_UPDATE_ACCOUNT)),
          NanoUtils.marshaller(new NanoFactory<CreativeAccount>(CREATIVE_UPDATE_ACCOUNT + 1)));

  /**
   * Ids 68 and 69; the reply is an Empty.
   */
  public static final MethodDescriptor<DeleteAccountRequest, com.google.protobuf.nano.Empty> METHOD_DELETE_ACCOUNT =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "DeleteAccount"),
          NanoUtils.marshaller(new NanoFactory<DeleteAccountRequest>(CREATIVE_DELETE_ACCOUNT)),
          NanoUtils.marshaller(new NanoFactory<com.google.protobuf.nano.Empty>(CREATIVE_DELETE_ACCOUNT + 1)));

  /**
   * Ids 70 and 71, the largest pair newInstance handles; the reply is a CreativeAccount.
   */
  public static final MethodDescriptor<UndeleteAccountRequest, CreativeAccount> METHOD_UNDELETE_ACCOUNT =
      MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName("google.creative.v1.Creative", "UndeleteAccount"),
          NanoUtils.marshaller(new NanoFactory<UndeleteAccountRequest>(CREATIVE_UNDELETE_ACCOUNT)),
          NanoUtils.marshaller(new NanoFactory<CreativeAccount>(CREATIVE_UNDELETE_ACCOUNT + 1)));
}
