// Part of the stand-in Creative API server (see CreativeServer): the gRPC methods that the SDK's
// blocking stub calls, on the project's own CreativeGrpc descriptors, answered from the data file.
package stubs.server;

import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.CreateAccountRequest;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.CreativeGrpc;
import com.google.creative.v1.nano.Gallery;
import com.google.creative.v1.nano.GetAccountRequest;
import com.google.creative.v1.nano.GetCreationRequest;
import com.google.creative.v1.nano.ListAssetsRequest;
import com.google.creative.v1.nano.ListAssetsResponse;
import com.google.creative.v1.nano.ListCreationsRequest;
import com.google.creative.v1.nano.ListCreationsResponse;
import com.google.creative.v1.nano.ListGalleriesRequest;
import com.google.creative.v1.nano.ListGalleriesResponse;
import com.google.creative.v1.nano.ListGalleryCreationsRequest;
import com.google.creative.v1.nano.ListGalleryCreationsResponse;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.ServerCalls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class CreativeService {
  private static final Metadata.Key<String> API_KEY_HEADER =
      Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
  private static final Metadata.Key<String> AUTHORIZATION_HEADER =
      Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
  private static final Metadata.Key<String> PARTITION_HEADER =
      Metadata.Key.of("X-Goog-Creative-Partition-Name", Metadata.ASCII_STRING_MARSHALLER);
  private static final Context.Key<String> USER = Context.key("user");
  private static final Context.Key<String> PARTITION = Context.key("partition");
  /** The sign-in stand-in's token: "account=<email>", with ";delegatee=<user id>" when delegated. */
  private static final Pattern TOKEN = Pattern.compile("account=([^;]+)(;delegatee=(.+))?");
  /** One filter argument: key=value or key="quoted value". */
  private static final Pattern FILTER_ARGUMENT = Pattern.compile("(\\w+)=(\"([^\"]*)\"|[^,]*)");
  private static final int DEFAULT_PAGE_SIZE = 50;

  private final CreativeData data;

  CreativeService(CreativeData data) {
    this.data = data;
  }

  ServerServiceDefinition definition() {
    ServerServiceDefinition service = ServerServiceDefinition.builder("google.creative.v1.Creative")
        .addMethod(CreativeGrpc.METHOD_LIST_GALLERIES, unary(this::listGalleries))
        .addMethod(CreativeGrpc.METHOD_LIST_GALLERY_CREATIONS, unary(this::listGalleryCreations))
        .addMethod(CreativeGrpc.METHOD_LIST_CREATIONS, unary(this::listCreations))
        .addMethod(CreativeGrpc.METHOD_GET_CREATION, unary(this::getCreation))
        .addMethod(CreativeGrpc.METHOD_LIST_ASSETS, unary(this::listAssets))
        .addMethod(CreativeGrpc.METHOD_GET_ACCOUNT, unary(this::getAccount))
        .addMethod(CreativeGrpc.METHOD_CREATE_ACCOUNT, unary(this::createAccount))
        .build();
    return ServerInterceptors.intercept(service, new CallerInterceptor());
  }

  private ListGalleriesResponse listGalleries(ListGalleriesRequest request) {
    Map<String, String> filter = parseFilter(request.filter);
    String type = filter.get("type");
    String collection = filter.get("collection");
    List<CreativeData.GalleryEntry> galleries = data.galleries.stream()
        .filter(inPartition(gallery -> gallery.partition))
        .filter(gallery -> type == null || type.equals(gallery.type))
        .filter(gallery -> collection == null || gallery.collections.containsKey(collection))
        .sorted(Comparator.comparingInt(
            gallery -> collection == null ? 0 : gallery.collections.get(collection)))
        .collect(Collectors.toList());
    ListGalleriesResponse response = new ListGalleriesResponse();
    response.nextPageToken =
        page(galleries, request.pageSize, request.pageToken, page -> response.galleries =
            page.stream().map(CreativeData.GalleryEntry::toNano).toArray(Gallery[]::new));
    return response;
  }

  private ListGalleryCreationsResponse listGalleryCreations(ListGalleryCreationsRequest request) {
    CreativeData.GalleryEntry gallery = data.galleries.stream()
        .filter(inPartition(entry -> entry.partition))
        .filter(entry -> entry.name.equals(request.parent))
        .findFirst()
        .orElseThrow(() -> notFound(request.parent));
    Predicate<CreativeData.CreationEntry> query = matchesQuery(request.filter);
    List<CreativeData.CreationEntry> creations = gallery.creations.stream()
        .map(this::findCreation)
        .filter(query)
        .collect(Collectors.toList());
    ListGalleryCreationsResponse response = new ListGalleryCreationsResponse();
    response.nextPageToken = page(creations, request.pageSize, request.pageToken,
        page -> response.creations = toCreations(page));
    return response;
  }

  private ListCreationsResponse listCreations(ListCreationsRequest request) {
    boolean allAccounts = "accounts/-".equals(request.parent);
    List<CreativeData.CreationEntry> creations = data.creations.stream()
        .filter(inPartition(creation -> creation.partition))
        .filter(creation -> allAccounts ? creation.isPublic : creation.account.equals(request.parent))
        .filter(matchesQuery(request.filter))
        .collect(Collectors.toList());
    ListCreationsResponse response = new ListCreationsResponse();
    response.nextPageToken = page(creations, request.pageSize, request.pageToken,
        page -> response.creations = toCreations(page));
    return response;
  }

  private Creation getCreation(GetCreationRequest request) {
    return findCreation(request.name).toNano();
  }

  private ListAssetsResponse listAssets(ListAssetsRequest request) {
    List<CreativeData.AssetEntry> assets = findCreation(request.parent).assets;
    ListAssetsResponse response = new ListAssetsResponse();
    response.nextPageToken = page(assets, request.pageSize, request.pageToken, page ->
        response.assets = page.stream().map(CreativeData.AssetEntry::toNano).toArray(Asset[]::new));
    return response;
  }

  private CreativeAccount getAccount(GetAccountRequest request) {
    String user = USER.get();
    synchronized (data) {
      return data.accounts.stream()
          .filter(account -> "accounts/me".equals(request.name)
              ? account.user.equals(user) : account.name.equals(request.name))
          .findFirst()
          .orElseThrow(() -> notFound(request.name))
          .toNano();
    }
  }

  private CreativeAccount createAccount(CreateAccountRequest request) {
    String user = USER.get();
    if (user == null) {
      throw Status.UNAUTHENTICATED.withDescription("Creating an account needs a signed-in user")
          .asRuntimeException();
    }
    synchronized (data) {
      if (data.accounts.stream().anyMatch(account -> account.user.equals(user))) {
        throw Status.ALREADY_EXISTS.withDescription(user + " has an account").asRuntimeException();
      }
      CreativeData.AccountEntry account = new CreativeData.AccountEntry();
      account.name = "accounts/" + (data.accounts.size() + 1);
      account.displayName = request.displayName;
      account.user = user;
      // Accounts added here live only in memory and the data file is not rewritten, so they are
      // gone when the process ends.
      data.accounts.add(account);
      return account.toNano();
    }
  }

  private CreativeData.CreationEntry findCreation(String name) {
    return data.creations.stream()
        .filter(inPartition(creation -> creation.partition))
        .filter(creation -> creation.name.equals(name))
        .findFirst()
        .orElseThrow(() -> notFound(name));
  }

  private static Creation[] toCreations(List<CreativeData.CreationEntry> creations) {
    return creations.stream().map(CreativeData.CreationEntry::toNano).toArray(Creation[]::new);
  }

  private static <T> Predicate<T> inPartition(Function<T, String> partitionOf) {
    String partition = PARTITION.get();
    return entry -> partition.equals(partitionOf.apply(entry));
  }

  /** Creations whose title or description holds the filter's query; all without a query. */
  private static Predicate<CreativeData.CreationEntry> matchesQuery(String filter) {
    String query = parseFilter(filter).get("query");
    if (query == null) {
      return creation -> true;
    }
    String text = query.toLowerCase(Locale.ROOT);
    return creation -> creation.title.toLowerCase(Locale.ROOT).contains(text)
        || creation.description.toLowerCase(Locale.ROOT).contains(text);
  }

  private static Map<String, String> parseFilter(String filter) {
    Map<String, String> arguments = new HashMap<>();
    Matcher matcher = FILTER_ARGUMENT.matcher(filter);
    while (matcher.find()) {
      arguments.put(matcher.group(1), matcher.group(3) != null ? matcher.group(3) : matcher.group(2));
    }
    return arguments;
  }

  /**
   * Hands the page that the token (an offset) and size select to the consumer, and returns the
   * token of the next page, empty after the last one.
   */
  private static <T> String page(List<T> items, int pageSize, String pageToken,
      Consumer<List<T>> consumer) {
    int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
    int start;
    try {
      start = pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
    } catch (NumberFormatException e) {
      throw Status.INVALID_ARGUMENT.withDescription("Bad page token " + pageToken)
          .asRuntimeException();
    }
    int end = Math.min(items.size(), start + size);
    consumer.accept(new ArrayList<>(items.subList(Math.min(start, end), end)));
    return end < items.size() ? Integer.toString(end) : "";
  }

  private static StatusRuntimeException notFound(String name) {
    return Status.NOT_FOUND.withDescription(name + " not found").asRuntimeException();
  }

  private static <ReqT, RespT> ServerCallHandler<ReqT, RespT> unary(Function<ReqT, RespT> method) {
    return ServerCalls.asyncUnaryCall((request, responseObserver) -> {
      try {
        responseObserver.onNext(method.apply(request));
        responseObserver.onCompleted();
      } catch (StatusRuntimeException e) {
        responseObserver.onError(e);
      }
    });
  }

  /**
   * Refuses a call that carries neither an API key nor a bearer token, and hands the token's user
   * and the requested partition (empty for the default one) to the methods.
   */
  private static final class CallerInterceptor implements ServerInterceptor {
    @Override
    public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
        ServerCall<ReqT, RespT> call, Metadata headers, ServerCallHandler<ReqT, RespT> next) {
      String user = null;
      String authorization = headers.get(AUTHORIZATION_HEADER);
      if (authorization != null && authorization.startsWith("Bearer ")) {
        Matcher token = TOKEN.matcher(authorization.substring("Bearer ".length()));
        if (token.matches()) {
          user = token.group(3) != null ? token.group(3) : token.group(1);
        }
      }
      String apiKey = headers.get(API_KEY_HEADER);
      // Any non-empty API key passes, and its value is not checked.
      if (user == null && (apiKey == null || apiKey.isEmpty())) {
        call.close(Status.UNAUTHENTICATED.withDescription("No API key or bearer token"),
            new Metadata());
        return new ServerCall.Listener<ReqT>() {};
      }
      String partition = headers.get(PARTITION_HEADER);
      Context context = Context.current()
          .withValue(USER, user)
          .withValue(PARTITION, partition == null ? "" : partition);
      return Contexts.interceptCall(context, call, headers, next);
    }
  }
}
